package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * Shared instance kept by the community switch screen.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
