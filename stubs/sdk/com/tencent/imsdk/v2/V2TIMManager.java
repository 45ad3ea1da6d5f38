package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's manager (the IM service can't be had here): an IM server kept
 * in this process. getInstance() is this app's client; each client signs in as one user, keeps
 * its IM profile, and creates, joins, quits and dismisses groups; a group's custom messages reach
 * the listeners of every member's client, the sender's included. A group keeps attributes (key to
 * value) that its members set and read; the client is its own group manager, and each change
 * reaches the group listeners of every member's client. Each call answers its callback at once.
 */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Map<String, Map<String, V2TIMManager>> GROUP_MEMBERS = new HashMap<>();
    private static final Map<String, String> GROUP_OWNERS = new HashMap<>();
    private static final Map<String, Map<String, String>> GROUP_ATTRIBUTES = new HashMap<>();
    private final List<V2TIMGroupMessageListener> listeners = new ArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();
    private String userId;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * The real SDK's getGroupManager gives a separate V2TIMGroupManager; this stub gives the same
     * client back, so group calls act as whichever user last signed in on it.
     */
    public static V2TIMManager getGroupManager() {
        return INSTANCE;
    }

    public V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }

    /**
     * The real login also takes a user signature, needs the SDK initialised first and answers its
     * callback later; this stub checks nothing and answers at once.
     */
    public void login(String userId, V2TIMCallback callback) {
        this.userId = userId;
        callback.onSuccess();
    }

    public void createGroup(String groupId, String groupName, V2TIMCallback callback) {
        if (GROUP_OWNERS.containsKey(groupId)) {
            callback.onError(10025, "group id is used");
            return;
        }
        GROUP_OWNERS.put(groupId, userId);
        GROUP_MEMBERS.put(groupId, new LinkedHashMap<>());
        GROUP_ATTRIBUTES.put(groupId, new HashMap<>());
        joinGroup(groupId, callback);
    }

    public void joinGroup(String groupId, V2TIMCallback callback) {
        Map<String, V2TIMManager> members = GROUP_MEMBERS.get(groupId);
        if (members == null) {
            callback.onError(10010, "no such group");
            return;
        }
        members.put(userId, this);
        callback.onSuccess();
    }

    public void quitGroup(String groupId, V2TIMCallback callback) {
        if (!isMember(groupId)) {
            callback.onError(10007, "not a member");
            return;
        }
        GROUP_MEMBERS.get(groupId).remove(userId);
        callback.onSuccess();
    }

    public void dismissGroup(String groupId, V2TIMCallback callback) {
        if (!GROUP_OWNERS.containsKey(groupId) || !GROUP_OWNERS.get(groupId).equals(userId)) {
            callback.onError(10007, "not the owner");
            return;
        }
        GROUP_OWNERS.remove(groupId);
        GROUP_MEMBERS.remove(groupId);
        GROUP_ATTRIBUTES.remove(groupId);
        callback.onSuccess();
    }

    public void addGroupMessageListener(V2TIMGroupMessageListener listener) {
        listeners.add(listener);
    }

    public void removeGroupMessageListener(V2TIMGroupMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the real SDK, which doesn't hand a client's own sent messages back to its receive
     * listener, this stub also delivers to the sender's listeners.
     */
    public void sendGroupCustomMessage(String data, String groupId, V2TIMCallback callback) {
        if (!isMember(groupId)) {
            callback.onError(10007, "not a member");
            return;
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        for (V2TIMManager member : new ArrayList<>(GROUP_MEMBERS.get(groupId).values())) {
            for (V2TIMGroupMessageListener listener : new ArrayList<>(member.listeners)) {
                listener.onRecvGroupCustomMessage(groupId, userId, bytes);
            }
        }
        callback.onSuccess();
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    public void setGroupAttributes(String groupId, Map<String, String> attributes, V2TIMCallback callback) {
        if (!isMember(groupId)) {
            callback.onError(10007, "not a member");
            return;
        }
        GROUP_ATTRIBUTES.get(groupId).putAll(attributes);
        for (V2TIMManager member : new ArrayList<>(GROUP_MEMBERS.get(groupId).values())) {
            for (V2TIMGroupListener listener : new ArrayList<>(member.groupListeners)) {
                listener.onGroupAttributeChanged(groupId, new HashMap<>(GROUP_ATTRIBUTES.get(groupId)));
            }
        }
        callback.onSuccess();
    }

    public void getGroupAttributes(String groupId, V2TIMValueCallback<Map<String, String>> callback) {
        if (!isMember(groupId)) {
            callback.onError(10007, "not a member");
            return;
        }
        callback.onSuccess(new HashMap<>(GROUP_ATTRIBUTES.get(groupId)));
    }

    private boolean isMember(String groupId) {
        return GROUP_MEMBERS.containsKey(groupId) && GROUP_MEMBERS.get(groupId).containsKey(userId);
    }
}
