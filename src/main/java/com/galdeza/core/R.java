package com.galdeza.core;

public final class R {
    private R() {
    }
}
