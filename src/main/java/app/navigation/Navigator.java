package app.navigation;

/**
 * 导航器接口，实现将命令应用到实际导航操作.
 */
public interface Navigator
{
    /**
     * 应用命令数组到导航栈.
     *
     * @param commands 要执行的命令列表
     */
    void applyCommands(Command[] commands);
}
