package jzt.erp.middleware.lookup.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.baomidou.dynamic.datasource.annotation.DS;

import org.springframework.core.annotation.AliasFor;

/**
 * Marks a service type or method whose database work goes to the data source named by value():
 * the dynamic data source acts on it as on the {@link DS} that it carries.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@DS("")
public @interface DSTransactionalSpare {

    // Aliases DS.value, so the name given here replaces the meta-annotation's value. With no
    // default, it must always be given.
    @AliasFor(annotation = DS.class)
    String value();
}
