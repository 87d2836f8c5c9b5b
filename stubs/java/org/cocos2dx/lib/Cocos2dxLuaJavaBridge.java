// Stand-in for the Cocos2d-x Lua bridge (game engine, not rebuilt): keeps what is sent to each Lua function handle; a released handle takes nothing more.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    /** What each Lua function handle was sent, oldest first. */
    public static final Map<Integer, List<String>> received = new HashMap<>();
    public static final Set<Integer> released = new HashSet<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (released.contains(luaFunctionId)) return -1;
        received.computeIfAbsent(luaFunctionId, id -> new ArrayList<>()).add(value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }
}
