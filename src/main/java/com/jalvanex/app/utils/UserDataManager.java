package com.jalvanex.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners that want to hear about the stored user.
 */
public class UserDataManager {

    private static UserDataManager instance;

    private final List<UserDataListener> listeners = new ArrayList<>();

    public static UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    public void addListener(UserDataListener listener) {
        listeners.add(listener);
    }

    public interface UserDataListener {
    }
}
