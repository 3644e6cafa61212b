package com.ralledor.project.activities;

/**
 * Empty class that declares no members and extends nothing.
 */
public class DeepLinkingActivity {
}
