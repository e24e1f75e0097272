package app.navigation;

/**
 * 导航命令的标记接口：Router 发出，Navigator 依次执行.
 */
public interface Command
{
}
