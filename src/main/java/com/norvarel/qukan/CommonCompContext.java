/*
 * Holds the wiring between a host Application and one component: attachApplication stores the host
 * app, host props and build variants, asks the subclass to create the component's own Application
 * and props, then binds that Application to the host's base context via reflection. Every getter
 * returns state set there, so all but the name and version return null, and getPackageName,
 * isDebugMode and isLoggable throw, if called before attachApplication.
 */
package com.norvarel.qukan;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CommonCompContext<SA extends Application, CA extends Application, T extends BuildProps, S extends BuildProps>
        implements ComponentContext<SA, CA, T, S> {

    private SA systemApplication;
    private S systemProps;

    private CA compApplication;
    private T compProps = null;

    private final String componentName;
    private final String componentVersion;
    private String flavorVariant;
    private String buildTypeVariant;

    public CommonCompContext(String name, String version) {
        this.componentName = name;
        this.componentVersion = version;
    }

    /**
     * Cached across all instances after the first lookup.
     */
    private static Method mMethod;

    @Override
    public void attachApplication(SA application, S systemProps, String flavorVariant, String buildTypeVariant) {
        systemApplication = application;
        this.systemProps = systemProps;
        this.flavorVariant = flavorVariant;
        this.buildTypeVariant = buildTypeVariant;

        // The subclass factories run only after the variants are stored, and the Application must
        // exist before it is attached below.
        compApplication = createComponentApplication(componentName, this.flavorVariant, this.buildTypeVariant);
        compProps = createComponentProps(componentName, this.flavorVariant, this.buildTypeVariant);

        try {
            if (mMethod == null) {
                mMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            }

            mMethod.setAccessible(true);
            // attachBaseContext is protected in ContextWrapper, so it is called reflectively to
            // give the component Application the host's base context.
            mMethod.invoke(compApplication, application.getBaseContext());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 该组件的Application
     */
    @Override
    public CA getComponentApplication() {
        return compApplication;
    }

    /**
     * @return 该组件的名称
     */
    @Override
    public String getComponentName() {
        return componentName;
    }

    /**
     * @return 该组件的构建配置
     */
    @Override
    public T getComponentProps() {
        return compProps;
    }

    /**
     * @return 该组件的版本
     */
    @Override
    public String getComponentVersion() {
        return componentVersion;
    }

    /**
     * @return 主APP的包名
     */
    @Override
    public String getPackageName() {
        return systemApplication.getPackageName();
    }

    /**
     * @return 宿主的Application
     */
    @Override
    public SA getSystemApplication() {
        return systemApplication;
    }

    /**
     * @return 宿主的构建配置
     */
    @Override
    public S getSystemProps() {
        return systemProps;
    }

    //是否是调试模式
    @Override
    public boolean isDebugMode() {
        // Reads the host's props, not the component's; a Boolean true or the string "true" enables
        // it, and a missing key means false.
        return getSystemProps().getProp(BuildProps.KEY_DEBUG, false);
    }

    @Override
    public boolean isLoggable() {
        return getSystemProps().getProp(BuildProps.KEY_LOGGABLE, false);
    }

    protected abstract CA createComponentApplication(String componentName, String flavorVariant, String buildTypeVariant);

    protected abstract T createComponentProps(String componentName, String flavorVariant, String buildTypeVariant);
}
