package m2soft.javard.web.thread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

import m2soft.javard.gui.RdCtrl;
import m2soft.javard.util.CxLogger;

/**
 * One call of the web page's JavaScript on the viewer: RDApplet names an RdCtrl method and hands
 * its arguments, boxed. start() runs it, on the shared job thread once initMethodJobThread has
 * started it (calls then run one after the other, in the order they came), else at once on the
 * calling thread. getResult() waits for the call to end.
 */
public class WebMethodCall implements Runnable {

	private static LinkedBlockingQueue<WebMethodCall> jobQueue = null;
	private static Thread jobThread = null;

	private final RdCtrl ctrl;
	private final String methodName;
	private final Object[] params;

	private Object result = null;
	private boolean done = false;

	/**
	 * @param params the arguments, boxed; null for none
	 */
	public WebMethodCall(RdCtrl ctrl, String methodName, Object[] params) {
		this.ctrl = ctrl;
		this.methodName = methodName;
		this.params = (params == null) ? new Object[0] : params;
	}

	/**
	 * Starts the job thread that later calls run on; a second call does nothing.
	 */
	public static synchronized void initMethodJobThread() {
		if (jobThread != null) {
			return;
		}
		jobQueue = new LinkedBlockingQueue<WebMethodCall>();
		final LinkedBlockingQueue<WebMethodCall> queue = jobQueue;
		jobThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						queue.take().run();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "WebMethodCall");
		jobThread.setDaemon(true);
		jobThread.start();
	}

	public void start() {
		LinkedBlockingQueue<WebMethodCall> queue;
		Thread thread;
		synchronized (WebMethodCall.class) {
			queue = jobQueue;
			thread = jobThread;
		}
		// A call made from inside a running call (an event the page answers at once) runs in place,
		// since the job thread would wait for itself.
		if (queue == null || Thread.currentThread() == thread) {
			run();
		} else {
			queue.add(this);
		}
	}

	/**
	 * Waits until the call has ended. Returns what the method returned; for a method without a
	 * result, true. A call that failed (no such method, or it threw) returns false where the method
	 * returns boolean or nothing, else null.
	 */
	public synchronized Object getResult() {
		while (!done) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return result;
			}
		}
		return result;
	}

	public void run() {
		Object ret = Boolean.FALSE;
		try {
			Object[] args = new Object[params.length];
			Method method = findMethod(args);
			if (method == null) {
				throw new NoSuchMethodException("RdCtrl." + methodName + " with " + params.length + " argument(s)");
			}
			Class<?> type = method.getReturnType();
			if (type != void.class && type != boolean.class) {
				ret = null;
			}
			try {
				Object value = method.invoke(ctrl, args);
				ret = (type == void.class) ? Boolean.TRUE : value;
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				CxLogger.getInstance().MessageBoxRD(cause.toString(), null, 32, cause);
			}
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} finally {
			synchronized (this) {
				result = ret;
				done = true;
				notifyAll();
			}
		}
	}

	/**
	 * The public RdCtrl method of this name whose parameters take the arguments; args receives them
	 * converted to the parameter types.
	 */
	private Method findMethod(Object[] args) {
		for (Method m : RdCtrl.class.getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterTypes().length == params.length
					&& convert(m.getParameterTypes(), args)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * A boxed number goes to any numeric parameter (a page number given as int to a long, an option
	 * given as int to a short...) and to a boolean one (not zero is true).
	 */
	private boolean convert(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object p = params[i];
			if (!t.isPrimitive()) {
				if (p != null && !t.isInstance(p)) {
					return false;
				}
				args[i] = p;
			} else if (p instanceof Boolean && t == boolean.class) {
				args[i] = p;
			} else if (p instanceof Number) {
				Number n = (Number) p;
				if (t == int.class) {
					args[i] = n.intValue();
				} else if (t == long.class) {
					args[i] = n.longValue();
				} else if (t == short.class) {
					args[i] = n.shortValue();
				} else if (t == byte.class) {
					args[i] = n.byteValue();
				} else if (t == double.class) {
					args[i] = n.doubleValue();
				} else if (t == float.class) {
					args[i] = n.floatValue();
				} else if (t == boolean.class) {
					args[i] = n.longValue() != 0;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
}
