// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.fluids;

public class FluidType {
    /**
     * These values are only stored and have no getters here, unlike NeoForge's getDensity,
     * getViscosity and getTemperature.
     */
    private final int density;
    private final int viscosity;
    private final int temperature;

    public FluidType(Properties properties) {
        this.density = properties.density;
        this.viscosity = properties.viscosity;
        this.temperature = properties.temperature;
    }

    public static final class Properties {
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;

        private Properties() {}

        public static Properties create() { return new Properties(); }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }
    }
}
