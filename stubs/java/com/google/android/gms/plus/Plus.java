// Stand-in for Google Play services' Plus API: the signed-in person is the account in system property standin.google.account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    static final String ACCOUNT_PROPERTY = "standin.google.account";

    public static final Api API = new Api(ACCOUNT_PROPERTY);
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private Plus() {
    }

    public static final class PlusOptions {
        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class Account {
        private Account() {
        }

        // The account is a setting, not a choice the client remembers: nothing to clear.
        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }

    public static final class People {
        private People() {
        }

        // The person of the account the client connected with; null while it is not connected.
        public Person getCurrentPerson(GoogleApiClient client) {
            String account = System.getProperty(ACCOUNT_PROPERTY);
            if (!client.isConnected() || account == null || account.isEmpty()) {
                return null;
            }
            String[] parts = (account + "||").split("\\|", -1);
            return new Person(parts[0], parts[1], parts[2]);
        }
    }
}
