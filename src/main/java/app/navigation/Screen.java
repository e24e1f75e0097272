package app.navigation;

/**
 * 屏幕描述接口：可导航的屏幕提供用于识别的 key.
 */
public interface Screen
{
    /**
     * 返回该屏幕的键，用于识别路由目标.
     */
    String getScreenKey();
}
