// Stand-in for Realm Java's io.realm.annotations.Required: marks a field as not nullable in the schema. The
// in-memory Realm keeps it as a marker only.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
