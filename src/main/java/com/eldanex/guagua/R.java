package com.eldanex.guagua;

public final class R {
}
