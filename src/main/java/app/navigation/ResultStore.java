/*
 * Holds an empty insertion-ordered map, created with the store and never replaced.
 */
package app.navigation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 结果存储，持有一个保持插入顺序的映射表.
 */
public final class ResultStore
{
    private final Map results;

    public ResultStore()
    {
        this.results = new LinkedHashMap();
    }
}
