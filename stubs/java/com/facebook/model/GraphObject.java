/* Stand-in for com.facebook.model.GraphObject of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook.model;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A Graph API object over its JSON. Typed views such as {@link GraphUser} map a getter like
 * getId() to the property "id".
 */
public interface GraphObject {

    Object getProperty(String propertyName);

    JSONObject getInnerJSONObject();

    final class Factory {
        private Factory() {
        }

        @SuppressWarnings("unchecked")
        public static <T extends GraphObject> T create(final JSONObject json, Class<T> graphObjectClass) {
            return (T) Proxy.newProxyInstance(graphObjectClass.getClassLoader(),
                    new Class<?>[] {graphObjectClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            String name = method.getName();
                            if (name.equals("getInnerJSONObject")) {
                                return json;
                            } else if (name.equals("getProperty")) {
                                return json.opt((String) args[0]);
                            } else if (name.equals("toString")) {
                                return json.toString();
                            } else if (name.equals("hashCode")) {
                                return json.hashCode();
                            } else if (name.equals("equals")) {
                                return proxy == args[0];
                            } else if (name.startsWith("get") && name.length() > 3) {
                                // getFirstName() reads "first_name", as in the SDK.
                                String property = name.substring(3).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
                                Object value = json.opt(property);
                                return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
                            }
                            return null;
                        }
                    });
        }
    }
}
