// Stand-in for the Google Mobile Ads remote ad loader and manager: every load reports no ad.
package c.c.b.a.e.a;

import android.os.RemoteException;

import c.c.b.a.c.b_2;

public class kg2 {
    ye2 adListener;

    public void D1(x4 listener) throws RemoteException {
    }

    public void V4(ye2 listener) throws RemoteException {
        adListener = listener;
    }

    public kg2 r1() throws RemoteException {
        return this;
    }

    public void W4(ci2 request, int count) throws RemoteException {
        if (adListener != null) adListener.a.onFailed("No ad available");
    }

    public void u1(pa adapters) throws RemoteException {
    }

    public void initialize() throws RemoteException {
    }

    public void I5(String appId, b_2<?> callback) throws RemoteException {
    }
}
