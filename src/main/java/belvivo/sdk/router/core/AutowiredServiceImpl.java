package belvivo.sdk.router.core;

import android.content.Context;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.facade.service.AutowiredService;
import belvivo.sdk.router.facade.template.ISyringe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fills @Autowired fields through the generated "&lt;Class&gt;$$Router$$Autowired" injectors of the
 * object's class and of its superclasses.
 */
@Route(path = "/router/service/autowired")
public class AutowiredServiceImpl implements AutowiredService {

    private static final String SUFFIX = "$$Router$$Autowired";

    private final Map<String, ISyringe> injectors = new HashMap<>();
    /** Classes known to have no injector. */
    private final Set<String> noInjector = new HashSet<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public void autowire(Object instance) {
        if (instance == null) {
            return;
        }
        for (Class<?> c = instance.getClass(); c != null && !isFramework(c.getName()); c = c.getSuperclass()) {
            ISyringe injector = injectorOf(c.getName());
            if (injector != null) {
                injector.inject(instance);
            }
        }
    }

    private static boolean isFramework(String name) {
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private synchronized ISyringe injectorOf(String className) {
        if (noInjector.contains(className)) {
            return null;
        }
        ISyringe injector = injectors.get(className);
        if (injector == null) {
            try {
                injector = (ISyringe) Class.forName(className + SUFFIX).getConstructor().newInstance();
                injectors.put(className, injector);
            } catch (ClassNotFoundException e) {
                noInjector.add(className);
            } catch (Exception e) {
                Logger3.e("Router::", "cannot create injector of " + className + ": " + e);
                noInjector.add(className);
            }
        }
        return injector;
    }
}
