/*
 * Lists the classes whose @Inject fields Dagger fills, and how the component is built. The caller
 * must pass a Context to the builder, and that Context is what every injected constructor
 * receives. The singletons it creates live as long as the component, which BlogApp keeps for the
 * whole process.
 */
package elbelor.com.blogreader.config;

import android.content.Context;

import elbelor.com.blogreader.base.view.BlogListFragment;
import elbelor.com.blogreader.base.view.HistoryListFragment;
import elbelor.com.blogreader.base.view.PostListFragment;
import elbelor.com.blogreader.base.view.RandomBlogFragment;
import elbelor.com.blogreader.service.NotificationService;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The app's one Dagger component: hands out one GeneralDao, PostLoader, Config and IntentStarter.
 */
@Singleton
@Component
public interface ConfigComponent {

    void inject(BlogListFragment fragment);

    void inject(PostListFragment fragment);

    void inject(HistoryListFragment fragment);

    void inject(RandomBlogFragment fragment);

    void inject(NotificationService service);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder context(Context context);

        ConfigComponent build();
    }
}
