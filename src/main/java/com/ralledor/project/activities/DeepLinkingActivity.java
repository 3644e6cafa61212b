/*
 * Declares an empty class with no fields or methods.
 */
package com.ralledor.project.activities;

public class DeepLinkingActivity {
}
