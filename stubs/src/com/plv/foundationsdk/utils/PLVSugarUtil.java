// Stand-in for the Polyv live SDK's PLVSugarUtil (com.plv.foundationsdk.utils).
package com.plv.foundationsdk.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PLVSugarUtil {

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
