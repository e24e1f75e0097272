package app.input

import androidx.work.InputMerger
import androidx.work.Logger

abstract class InputMergerLoader {

    companion object {
        private val TAG: String = Logger.tagWithPrefix("InputMerger")

        /**
         * Create an InputMerger by class name.  This also instantiates the InputMerger properly.
         *
         * @param className The fully qualified class name of the InputMerger
         * @return The instantiated InputMerger, or null if it could not be created.
         */
        @JvmStatic
        fun createByClassName(className: String): InputMerger? {
            try {
                val clazz = Class.forName(className)
                // Needs a public no-argument constructor; a class that is not an InputMerger fails
                // the cast and is caught below like any other failure.
                return clazz.getDeclaredConstructor().newInstance() as InputMerger
            } catch (e: Exception) {
                Logger.get().debug(TAG, "Trouble instantiating $className", e)
            }

            // Reached only when lookup, construction or the cast threw; the error is logged at
            // debug level, never rethrown.
            return null
        }
    }

}
