package app.data;

import kotlinx.coroutines.flow.Flow;
import app.server.Loader;
import kotlin.coroutines.Continuation;
import server.dto.ServerInfo.PrtGrdWeb;

/**
 * Base class for {@link Loader} implementations.
 */
public abstract class BaseLoader implements Loader {

    /**
     * Returns the name.
     *
     * @return the name
     */
    public abstract String getName();

    /**
     * Checks if the loader is active.
     *
     * @return true if active, false otherwise
     */
    public abstract boolean isActive();

    /**
     * Checks if the data has been loaded.
     *
     * @return true if loaded, false otherwise
     */
    public abstract boolean isLoaded();

    /**
     * Called when the loader starts.
     */
    public abstract void onStart();

    /**
     * Called when the loader stops.
     */
    public abstract void onStop();

    /**
     * Processes the loaded data.
     *
     * @param continuation the continuation for coroutine processing
     * @return the result of the suspended call
     */
    public abstract Object processItem(Continuation continuation);

    /**
     * Loads a data item.
     *
     * @param item         the item to load
     * @param continuation the continuation for coroutine processing
     * @return the result of the suspended call
     */
    public abstract Object loadItem(
            PrtGrdWeb item,
            Continuation continuation
    );

    /**
     * Returns the data source flow.
     *
     * @return the data source flow
     */
    public abstract Flow getDataSource();

}
