package com.tencent.imsdk.v2;

import java.util.Map;

/** Stand-in for the Tencent IM SDK: told of each change to the attributes of a group its client is in. */
public interface V2TIMGroupListener {
    void onGroupAttributeChanged(String groupId, Map<String, String> attributes);
}
