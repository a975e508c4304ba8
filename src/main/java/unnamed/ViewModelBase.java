package unnamed;

/**
 * 模块接口的标记接口: 每个 *Module 接口继承它, 由 ModuleManager.get 代理,
 * 实现类由接口上的 @PresenterBinding 指定 (见 ModuleFactory).
 */
public interface ViewModelBase {
}
