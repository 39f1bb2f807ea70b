package com.example.service;

/**
 * A buddy whose presence notifyBuddyState would report; the app creates none.
 */
class MyBuddy {
}
