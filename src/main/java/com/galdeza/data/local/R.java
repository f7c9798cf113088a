package com.galdeza.data.local;

public final class R {
    private R() {
    }
}
