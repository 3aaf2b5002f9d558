package com.cmic.sso.sdk;

/**
 * Stand-in for China Mobile's login page theme (a parameter type only here).
 */
public class AuthThemeConfig {
}
