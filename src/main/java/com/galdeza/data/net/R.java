package com.galdeza.data.net;

public final class R {
    private R(){

    }
}
