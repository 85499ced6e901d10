/*
 * Declares the calls a client makes on the remote service across a Binder, and each can throw
 * RemoteException. They cover registering, resetting and refreshing an app, recording entries,
 * properties, user attributes and OriginNameParams. Several calls come in pairs: one is keyed by
 * owner or origin strings, and the other takes an AppInfo. The lookups filter by origin and
 * prefix.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the remote service.
 */
public interface IRemoteService extends IInterface {
    void resetApp(AppInfo info) throws RemoteException;

    void recordEntry(long timestamp, String name, String label, String owner) throws RemoteException;

	void setUserAttribute(UserAttribute attribute, AppInfo info) throws RemoteException;

	void setProperty(PropertyEntry entry) throws RemoteException;

	void setPropertyForApp(PropertyEntry entry, AppInfo info) throws RemoteException;

	List<PropertyEntry> getProperties(String owner, String origin, String prefix) throws RemoteException;

	List<PropertyEntry> getPropertiesForApp(String origin, String prefix, AppInfo info) throws RemoteException;

	void registerApp(AppInfo info) throws RemoteException;

	List<UserAttribute> getUserAttributes(String owner, String origin, String prefix, boolean includeAll) throws RemoteException;

	List<UserAttribute> getUserAttributesForApp(String origin, String prefix, boolean includeAll, AppInfo info) throws RemoteException;

	List<UserAttribute> getAllUserAttributes(AppInfo info, boolean includeAll) throws RemoteException;

	void refreshApp(AppInfo info) throws RemoteException;

	String getAppValue(AppInfo info) throws RemoteException;

	/**
	 * Unlike the two send methods, this returns a byte array to the caller instead of returning
	 * nothing.
	 */
	byte[] encodeParams(OriginNameParams params, String origin) throws RemoteException;

	void sendParamsForApp(OriginNameParams params, AppInfo info) throws RemoteException;

	void sendParams(OriginNameParams params, String origin, String name) throws RemoteException;
}
