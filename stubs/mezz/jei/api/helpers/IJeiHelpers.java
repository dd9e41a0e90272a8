// Stand-in for JEI's API (not the real class): only what Resource Overhaul calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
