package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so value/implementation can be read by reflection on types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PresenterBinding {
    Class<? extends ModuleHolder> value() default ModuleHolder.class;

    Class<? extends ModuleHolder> implementation() default ModuleHolder.class;
}
