/*
 * On each get, reads the repository from its provider, passes it through
 * SettingsModule.provideExtButtons and returns that result; the raw provider's value is cast to
 * ExtBtButtonRepository at run time.
 */
package injection;

import app.extbutton.ExtBtButtonRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExtButtonsFactory implements Factory {
    private final SettingsModule module;
    private final Provider repository;

    private ExtButtonsFactory(SettingsModule module, Provider repository) {
        this.module = module;
        this.repository = repository;
    }

    public static ExtButtonsFactory create(SettingsModule module, Provider repository) {
        return new ExtButtonsFactory(module, repository);
    }

    @Override
    public ExtBtButtonRepository get() {
        return module.provideExtButtons((ExtBtButtonRepository) repository.get());
    }
}
