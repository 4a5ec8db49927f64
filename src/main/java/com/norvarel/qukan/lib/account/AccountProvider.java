/*
 * Offers three account operations to other processes through ContentProvider.call: read the member
 * id, read the user as JSON, and write a user from JSON. Each one is delegated to
 * AccountModuleReal in the process that hosts this provider.
 */
package com.norvarel.qukan.lib.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.norvarel.qukan.lib.account.model.UserModel;

/**
 * Serves the main process's account store to AccountModuleProxy in the other processes, at
 * "<package>.lib.account.ACQUIRE" through call(); it has no rows.
 */
public class AccountProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "_get_memberid_or_zero":
                result.putString("_member_id", AccountModuleReal.get().getMemberIdOrZero(getContext()));
                return result;
            case "_get_user":
                UserModel user = AccountModuleReal.get().getUser(getContext());
                // Only the EMPTY instance itself, compared by reference, is sent as an empty
                // string. Any other user, even one with no fields set, is serialized with Gson.
                result.putString("_user_model", user == UserModel.EMPTY ? "" : new Gson().toJson(user));
                return result;
            case "_set_user":
                // Missing extras give Gson a null string. The result bundle stays empty and serves
                // only as the acknowledgement.
                String json = extras == null ? null : extras.getString("_user_model");
                AccountModuleReal.get().setUser(getContext(), new Gson().fromJson(json, UserModel.class));
                return result;
            default:
                // Unknown method names fall through to the base class, which returns null.
                return super.call(method, arg, extras);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
