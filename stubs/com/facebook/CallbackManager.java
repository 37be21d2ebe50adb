// Stand-in for the Facebook activity-result router: no Facebook screen is ever opened, so no
// activity result is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * Returns whether the result was Facebook's and has been handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
