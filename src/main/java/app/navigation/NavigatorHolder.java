package app.navigation;

/**
 * 导航器持有者接口，用于绑定或解绑 Navigator 实例.
 */
public interface NavigatorHolder
{
    /**
     * 绑定实际的 Navigator 实例.
     */
    void bind(Navigator navigator);

    /**
     * 解绑当前的 Navigator 实例.
     */
    void unbind();
}
