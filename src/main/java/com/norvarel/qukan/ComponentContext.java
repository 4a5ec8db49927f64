package com.norvarel.qukan;

import android.app.Application;

/**
 * What the host knows of one component: its name, version, Application and build props, next to
 * the host's own Application and props.
 *
 * @param <SA> the host Application
 * @param <CA> the component's Application
 * @param <T>  the component's build props
 * @param <S>  the host's build props
 */
public interface ComponentContext<SA extends Application, CA extends Application, T extends BuildProps, S extends BuildProps> {

    void attachApplication(SA application, S systemProps, String flavorVariant, String buildTypeVariant);

    CA getComponentApplication();

    String getComponentName();

    T getComponentProps();

    String getComponentVersion();

    String getPackageName();

    SA getSystemApplication();

    S getSystemProps();

    boolean isDebugMode();

    boolean isLoggable();
}
