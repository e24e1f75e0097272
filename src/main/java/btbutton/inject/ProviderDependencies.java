/*
 * Source the injector draws its BtButtonController and BtButtonPrefs from.
 */
package btbutton.inject;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

public interface ProviderDependencies {


    BtButtonController getDataSource();

    BtButtonPrefs getRepository();
}
