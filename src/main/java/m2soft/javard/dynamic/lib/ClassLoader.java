package m2soft.javard.dynamic.lib;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import m2soft.javard.mrd.Global;

/**
 * 모든 jar 동적 로딩 클래스의 최상위 추상 클래스
 * jar loading을 담당한다.
 */
public abstract class ClassLoader {
    /**
     * This is null until createClassLoader or setClassLoader runs, and it stays null under
     * Global.isSSRD. While it is null, loadClass uses the default loader.
     */
    private URLClassLoader classLoader;

    /**
     * 로딩된 클래스와 그 인스턴스를 함께 보관하는 wrapper class
     */
    public class LoadedClass {
        public final Class<?> cls;
        public final Object obj;

        public LoadedClass(Class<?> cls) throws Exception {
            this.cls = cls;
            // Requires a public no-argument constructor on cls.
            obj = cls.getConstructor().newInstance();
        }

        public LoadedClass(Class<?> cls, Object... params) throws Exception {
            this.cls = cls;
            int size = params.length;
            Class<?>[] classes = new Class<?>[size];

            for (int i = 0; i < size; i++) {
                // Parameter types come from the runtime classes of the arguments. A constructor
                // that takes primitives (for example int, which arrives as Integer) or a supertype
                // will not match, and a null argument throws NullPointerException. Use Params to
                // declare the types explicitly.
                classes[i] = params[i].getClass();
            }

            obj = cls.getConstructor(classes).newInstance(params);
        }

        public LoadedClass(Class<?> cls, Params params) throws Exception {
            this.cls = cls;
            obj = cls.getConstructor(params.getClasses()).newInstance(params.getObjects());
        }

        public LoadedClass(Object obj) {
            this.cls = obj.getClass();
            this.obj = obj;
        }
    }

    /**
     * Class and value lists are kept in step, so index i of each describes the same argument.
     */
    public class Params {
        public List<Class<?>> classList = new ArrayList<Class<?>>();
        public List<Object> objectList = new ArrayList<Object>();

        public void add(Class<?> cls, Object obj) {
            classList.add(cls);
            objectList.add(obj);
        }

        public void add(Object obj) {
            add(obj.getClass(), obj);
        }

        public Class<?>[] getClasses() {
            return classList.toArray(new Class<?>[classList.size()]);
        }

        public Object[] getObjects() {
            return objectList.toArray(new Object[objectList.size()]);
        }
    }

    public abstract String[] getJarList();

    /**
     * getJarList()의 jar들로 class loader를 생성한다.
     * Global.isSSRD 인 경우에는 생성하지 않고 null을 리턴한다.
     * 
     * @return 생성된 class loader, 생성하지 않았으면 null
     * @throws Exception
     */
    public URLClassLoader createClassLoader() throws Exception {
        // Reset first so that under Global.isSSRD any earlier loader is dropped and null is
        // returned.
        classLoader = null;

        if (!Global.isSSRD) {
            String[] list = getJarList();
            URL[] urls = new URL[list.length];

            for (int i = 0; i < list.length; i++) {
                // The jar name is appended directly to jarPath, so jarPath must already end with a
                // separator and form a valid URL. Otherwise MalformedURLException is thrown.
                urls[i] = new URL(Global.jarPath.concat(list[i]));
            }

            classLoader = new URLClassLoader(urls);
        }

        return classLoader;
    }

    /**
     * 이미 생성된 class loader를 이 객체에서도 공유해서 사용할 수 있도록 설정한다.
     * 
     * @param classLoader
     */
    public void setClassLoader(URLClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * class loader에 의해서 jar의 클래스를 로딩한다.
     * class loader가 없으면 기본 로더를 사용한다.
     * 
     * @param className
     * @return
     * @throws ClassNotFoundException
     */
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        if (classLoader != null) {
            // Passing true runs the class's static initializers on load.
            return Class.forName(className, true, classLoader);
        } else {
            return Class.forName(className);
        }
    }
}
