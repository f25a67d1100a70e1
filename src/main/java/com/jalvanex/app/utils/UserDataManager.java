package com.jalvanex.app.utils;

/**
 * Where screens sign up to hear about the stored user; no such news is sent yet, so none is kept.
 */
public class UserDataManager {

    private static UserDataManager instance;

    public static UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    public void addListener(UserDataListener listener) {
    }

    public interface UserDataListener {
    }
}
