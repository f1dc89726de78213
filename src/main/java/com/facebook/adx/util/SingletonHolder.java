package com.facebook.adx.util;

public class SingletonHolder {

    public static SingletonHolder instance;
}
