/*
 * Runtime-retained class annotation that SyncTask reads for a service's period in seconds and its
 * tag.
 */
package br.com.caltavex.app.managers.sync;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SyncService {
    long period();
    String tag();
}
