/*
 * Turns an annotated interface into a dynamic proxy over one shared implementation object.
 * createImpl resolves the implementation class and gets its instance through getModule. Each proxy
 * call is then sent to a public method of that instance with the same name and parameter types.
 * The static map is the only shared state and is keyed by implementation class, so interfaces
 * bound to the same class reach the same object.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块工厂: 按模块接口上的 @PresenterBinding 找到实现类 (ModuleHolder 子类), 创建并缓存它的实例,
 * 再返回一个实现该接口的对象. 接口方法按同名同参调用实现类的方法; 接口声明返回 ModuleCall 时,
 * 实现类返回的请求 (Observable 等) 交给一个新的 ModuleCall, 由调用方 enqueue 时才订阅.
 */
public class ModuleFactory {

    /**
     * 每个实现类只创建一次, 所有接口代理和 ModuleHolder.getModule 共用同一实例.
     */
    private static final Map<Class<?>, ModuleHolder> modules = new ConcurrentHashMap<>();

    public static <T> T createImpl(final Class<T> moduleInterface) {
        PresenterBinding binding = moduleInterface.getAnnotation(PresenterBinding.class);
        if (binding == null) {
            throw new IllegalArgumentException(moduleInterface.getName() + " 缺少 @PresenterBinding");
        }
        // value 与 implementation 是同一含义的两种写法, 未写的那个保持默认值 ModuleHolder.class.
        Class<? extends ModuleHolder> implClass = binding.value() != ModuleHolder.class
                ? binding.value() : binding.implementation();
        // The instance is created here, before any call, so a class without an accessible
        // no-argument constructor fails with IllegalStateException when the proxy is built.
        final ModuleHolder impl = getModule(implClass);
        Object module = Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class[]{moduleInterface}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString go to the implementation, so the proxy
                        // hashes and prints as it does.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(impl, args);
                        }
                        // Only public methods are found. A missing match throws
                        // NoSuchMethodException, which the caller receives wrapped in
                        // UndeclaredThrowableException because interface methods do not declare
                        // it.
                        Method implMethod = impl.getClass().getMethod(method.getName(), method.getParameterTypes());
                        Object request;
                        try {
                            request = implMethod.invoke(impl, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the implementation's own exception so callers can catch its
                            // real type.
                            throw e.getCause();
                        }
                        if (ModuleCall.class.equals(method.getReturnType())) {
                            ModuleCall call = new ModuleCall();
                            call.setRequest(request);
                            return call;
                        }
                        return request;
                    }
                });
        return moduleInterface.cast(module);
    }

    public static <T extends ModuleHolder> T getModule(Class<T> clz) {
        ModuleHolder module = modules.get(clz);
        if (module == null) {
            // The second lookup under the lock means concurrent first calls create only one
            // instance per class.
            synchronized (modules) {
                module = modules.get(clz);
                if (module == null) {
                    try {
                        module = clz.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("无法创建模块 " + clz.getName(), e);
                    }
                    modules.put(clz, module);
                }
            }
        }
        return clz.cast(module);
    }
}
