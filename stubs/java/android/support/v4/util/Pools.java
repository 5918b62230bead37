// Stand-in for android.support.v4.util.Pools of the support library 21+ (not served; 19.1.0 lacks it):
// the object pools Fresco 0.9.0 takes from it.
package android.support.v4.util;

public final class Pools {

	public static class SimplePool<T> {
		private final Object[] pool;
		private int poolSize;

		public SimplePool(int maxPoolSize) {
			pool = new Object[maxPoolSize];
		}

		@SuppressWarnings("unchecked")
		public T acquire() {
			if (poolSize == 0) {
				return null;
			}
			T instance = (T) pool[--poolSize];
			pool[poolSize] = null;
			return instance;
		}

		public boolean release(T instance) {
			if (poolSize == pool.length) {
				return false;
			}
			pool[poolSize++] = instance;
			return true;
		}
	}

	public static class SynchronizedPool<T> extends SimplePool<T> {

		public SynchronizedPool(int maxPoolSize) {
			super(maxPoolSize);
		}

		@Override
		public synchronized T acquire() {
			return super.acquire();
		}

		@Override
		public synchronized boolean release(T instance) {
			return super.release(instance);
		}
	}
}
