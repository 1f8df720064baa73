package com.intuit.security;

public final class R {
}
