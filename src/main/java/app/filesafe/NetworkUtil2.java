/*
 * Provides two static network helpers: a check for any connected network, and a POST exchange that
 * encrypts the request body and decrypts the reply. isNetworkConnected scans the NetworkInfo
 * entries from the system ConnectivityManager and returns true at the first CONNECTED one.
 * sendHttpRequest encrypts payload's body with TccCryptor, writes it to an HttpConnection,
 * prepares and executes it, and on code 0 passes the decrypted reply to actual. Every failure is
 * folded into a returned int code, and the connection is closed in finally.
 */
package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tccdb.TccCryptor;
import com.tencent.wesecure.server.base.AppContext;
import com.tencent.wesecure.server.base.QQSecureApplication;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements network transactions.
 */
public class NetworkUtil2
{
    private static final String TAG = "NetworkUtil";

    /**
     * A null manager or a null info array both lead to false, the same answer as having no
     * connected network.
     */
    public static boolean isNetworkConnected()
    {
        boolean result = false;

        ConnectivityManager cv = (ConnectivityManager) QQSecureApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cv != null)
        {
            NetworkInfo[] infos = cv.getAllNetworkInfo();

            if (infos != null)
            {
                for (int i = 0; i < infos.length; i++)
                {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Returns 0 on success, an HttpException's own code, -6057 for an IllegalArgumentException,
     * and -6000 for a null url or any other Throwable, including one thrown by decrypt or
     * handleResponse.
     */
    public static int sendHttpRequest(final String url, final HttpPayload payload, final HttpPayload actual)
    {
        int retCode = -6000;
        HttpConnection httpConn = null;
        
        if (url != null)
        {
            final Context ctx = AppContext.getContext();

            try
            {
                /**
                 * Encrypt before uploading.
                 */
                byte[] requestParcel = TccCryptor.encrypt(ctx, payload.getBody(), null);

                /**
                 * Open HTTP connection.
                 */
                httpConn = HttpConnection.open(url);
                httpConn.setRequestMethod("POST");

                /**
                 * Write body.
                 */
                httpConn.writeBody(requestParcel);

                /**
                 * Prepare transaction.
                 */
                httpConn.prepare();

                /**
                 * Do submit.
                 */
                AtomicReference<byte[]> resultParcelRef = new AtomicReference<byte[]>();
                retCode = httpConn.execute(false, resultParcelRef);

                /**
                 * Decrypt and handle the body.
                 */
                if (retCode == 0)
                {
                   final byte[] parcel = resultParcelRef.get();

                   // A null or empty reply still leaves retCode at 0 without calling
                   // handleResponse, so the code alone does not show whether actual received
                   // anything.
                   if (parcel != null && parcel.length > 0) 
                   {
                       actual.handleResponse(TccCryptor.decrypt(ctx, parcel, null));
                   }
                }
            } 
            catch (HttpException e)
            {
                retCode = e.getCode();
                
                String msg = "runHttpSession, err: " + e.getMessage();
            } 
            catch (IllegalArgumentException e)
            {
                retCode = -6057;
                
                String msg = "runHttpSession, err: " + e.getMessage();
            } 
            catch (Throwable e)
            {
                retCode = -6000;
                
                String msg = "runHttpSession, err: " + e.getMessage();
            } 
            finally
            {
                if (httpConn != null)
                {
                    // httpConn stays null when url is null or when encrypt or open throws, so
                    // close runs exactly for connections that were opened.
                    httpConn.close();
                }
            }
        }

        return retCode;
    }
}
