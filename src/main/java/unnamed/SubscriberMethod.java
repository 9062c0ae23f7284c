/*
 * Describes one event subscriber method: the reflected Method, the event type it takes, its thread
 * mode, priority and sticky flag. Two instances are equal when their lazily built signature
 * strings match. The hash comes from the Method, whose hash depends only on its declaring class
 * name and method name, so equal signatures always share a hash.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 每个SubscriberMethod对象，代表一个订阅方法的引用
 */
public class SubscriberMethod {
    public final Method method; //订阅方法的引用对象
    public final ThreadMode threadMode; //线程模式
    public final Class<?> eventType;  //订阅事件类型
    public final int priority;  //优先级
    public final boolean sticky; //是否粘性事件
    public String methodString; //方法签名字符串

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    //构造方法签名字符串
    public final synchronized void buildMethodString() {
        // The string is built once and reused. For example, onEvent(app.Foo) declared in app.Bar
        // gives "app.Bar#onEvent(app.Foo", ending right after the event type name.
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    //判断两个SubscriberMethod相等
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            // Both strings must exist before the comparison, so each side builds its own under its
            // own lock; the two locks are never held together.
            buildMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.buildMethodString();
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
