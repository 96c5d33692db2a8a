// Stand-in for android.os.storage.IMountService, the platform's mount service interface that
// SDK 35 no longer has. It holds only what App_FourCamera calls.
package android.os.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMountService extends IInterface {
	public static abstract class Stub extends Binder implements IMountService {
		private static final String DESCRIPTOR = "android.os.storage.IMountService";

		/** The service behind obj, or null when obj is null or is not one. */
		public static IMountService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return iin instanceof IMountService ? (IMountService) iin : null;
		}
	}
}
