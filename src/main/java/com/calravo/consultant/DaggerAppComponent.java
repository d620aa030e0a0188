/*
 * Builds the injection graph by hand. The application-level part keeps providers for the
 * application context and the shared network client, plus one members injector per presenter type,
 * and inject(AppApplication) gives the application a dispatching injector whose only entry is
 * MainActivity. Injecting a MainActivity seeds a fresh subcomponent that exposes the activity as
 * ActivityHost, makes a MainPresenter around it, and offers a fragment injector whose only entry
 * is HomeFragment. A HomeFragment subcomponent likewise exposes the fragment as FragmentHost and
 * hands it a HomePresenter. AppComponentHolder.init must run before create, because the
 * constructor reads the network client from it.
 */
package com.calravo.consultant;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.business.mvp.PresenterMembersInjector;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.MainActivityMembersInjector;
import com.calravo.consultant.main.contract.ActivityHost;
import com.calravo.consultant.main.contract.FragmentHost;
import com.calravo.consultant.main.contract.MainPresenter;
import com.calravo.consultant.main.di.home.HomeFragmentModule;
import com.calravo.consultant.main.di.home.HomeFragmentModuleFactory;
import com.calravo.consultant.main.di.home.MainActivityModule;
import com.calravo.consultant.main.di.home.MainActivityModuleFactory;
import com.calravo.consultant.main.di.subcomponent.HomeFragmentSubcomponent;
import com.calravo.consultant.main.di.subcomponent.MainActivitySubcomponent;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.fragment.HomeFragment_MembersInjector;
import com.calravo.consultant.main.presenter.HomePresenter;
import com.calravo.consultant.main.presenter.HomePresenterFactory;
import com.calravo.consultant.main.presenter.HomePresenterMembersInjector;
import com.calravo.consultant.main.presenter.PermissionPresenter;
import com.calravo.consultant.main.presenter.PermissionPresenterFactory;
import com.calravo.consultant.main.presenter.PermissionPresenterMembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * The application's injection graph, written in the form Dagger generates since no annotation
 * processor runs: MainActivity and its HomeFragment are injected through their subcomponents, and
 * each presenter gets the context, the network client and its view.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerAppComponent {
    // Each get returns the same AppApplication instance it was created with.
    private Provider<Context> contextProvider;

    private Provider<RetrofitClient> retrofitClientProvider;

    private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

    private MembersInjector<HomePresenter> homePresenterMembersInjector;

    private MembersInjector<PermissionPresenter> permissionPresenterMembersInjector;

    private DaggerAppComponent(AppApplication application) {
        this.contextProvider = InstanceFactory.<Context>create(application);
        // The client is taken from AppComponentHolder, so injected presenters and non-injected
        // code such as LoginActivity share one RetrofitClient and its cached Retrofit instances; a
        // holder not yet initialized makes this line throw.
        this.retrofitClientProvider = InstanceFactory.create(AppComponentHolder.getInstance().getNetworkClient());
        // These two members injectors are built once and reused by every presenter the
        // subcomponents create, each receiving the same context and client providers.
        this.homePresenterMembersInjector = HomePresenterMembersInjector.create(contextProvider, retrofitClientProvider);
        this.permissionPresenterMembersInjector =
                PermissionPresenterMembersInjector.create(contextProvider, retrofitClientProvider);
        // Returns a new builder on every call, so each MainActivity being injected gets its own
        // seed and subcomponent.
        this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivitySubcomponent.Builder>() {
            @Override
            public MainActivitySubcomponent.Builder get() {
                return new MainActivitySubcomponentBuilder();
            }
        };
    }

    // A null application fails here, in the null check, rather than later inside a provider.
    public static DaggerAppComponent create(AppApplication application) {
        return new DaggerAppComponent(Preconditions.checkNotNull(application));
    }

    public void inject(AppApplication application) {
        // The map has a single entry, so MainActivity is the only activity class this injector has
        // a factory for.
        application.activityInjector = (DispatchingAndroidInjector<Activity>) DispatchingAndroidInjector_Factory.<Activity>create(
                MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(1)
                        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
                        .build()).get();
    }

    // Gives a dispatching injector with no entries, for the injector slots of MainActivity and
    // HomeFragment that have nothing bound, such as framework fragments in MainActivity.
    private static <T> Provider<DispatchingAndroidInjector<T>> emptyInjector() {
        return InstanceFactory.create(DispatchingAndroidInjector_Factory.<T>newDispatchingAndroidInjector(
                Collections.<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>emptyMap()));
    }

    private final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
        private MainActivity seedInstance;

        @Override
        public MainActivitySubcomponent build() {
            // Building before seedInstance fails fast with the activity's class name, since the
            // subcomponent needs the activity to provide ActivityHost.
            if (seedInstance == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private Provider<ActivityHost> activityHostProvider;

        private Provider<PermissionPresenter> permissionPresenterProvider;

        private Provider<MainPresenter> mainPresenterProvider;

        private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

        private Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

        private MembersInjector<MainActivity> mainActivityMembersInjector;

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
            // The module turns the seeded activity into the ActivityHost view; InstanceFactory
            // returns that same activity on every get.
            this.activityHostProvider = MainActivityModuleFactory.create(new MainActivityModule(),
                    InstanceFactory.create(builder.seedInstance));
            // Unscoped: every get makes a new PermissionPresenter through its factory and the
            // shared members injector, then sets its view to the activity host.
            this.permissionPresenterProvider = new Provider<PermissionPresenter>() {
                @Override
                public PermissionPresenter get() {
                    PermissionPresenter presenter = PermissionPresenterFactory.create(permissionPresenterMembersInjector).get();
                    PresenterMembersInjector.injectView(presenter, activityHostProvider);
                    return presenter;
                }
            };
            // Each get builds a new MainPresenter with the host and a PermissionPresenter freshly
            // made by the provider above.
            this.mainPresenterProvider = new Provider<MainPresenter>() {
                @Override
                public MainPresenter get() {
                    return new MainPresenter(activityHostProvider.get(), permissionPresenterProvider.get());
                }
            };
            this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
                @Override
                public HomeFragmentSubcomponent.Builder get() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            // HomeFragment is the only support fragment with a factory here, and each injection
            // gets a fresh builder from the provider above.
            this.supportFragmentInjectorProvider = DispatchingAndroidInjector_Factory.<Fragment>create(
                    MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
                            .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
                            .build());
            // MainActivity receives the support fragment injector, an empty injector for framework
            // fragments, and the MainPresenter provider.
            this.mainActivityMembersInjector = MainActivityMembersInjector.create(supportFragmentInjectorProvider,
                    DaggerAppComponent.<android.app.Fragment>emptyInjector(), mainPresenterProvider);
        }

        @Override
        public void inject(MainActivity arg0) {
            // Each call fills the activity's members from this subcomponent's providers.
            mainActivityMembersInjector.injectMembers(arg0);
        }

        private final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
            private HomeFragment seedInstance;

            @Override
            public HomeFragmentSubcomponent build() {
                // As with the activity builder, a missing fragment seed fails before the
                // subcomponent is made.
                if (seedInstance == null) {
                    throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
            private Provider<FragmentHost> fragmentHostProvider;

            private Provider<HomePresenter> homePresenterProvider;

            private MembersInjector<HomeFragment> homeFragmentMembersInjector;

            private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
                // Exposes the seeded HomeFragment as the FragmentHost that HomePresenter reports
                // to.
                this.fragmentHostProvider = HomeFragmentModuleFactory.create(new HomeFragmentModule(),
                        InstanceFactory.create(builder.seedInstance));
                // A new HomePresenter on each get, built with the application-level members
                // injector and then pointed at this fragment as its view.
                this.homePresenterProvider = new Provider<HomePresenter>() {
                    @Override
                    public HomePresenter get() {
                        HomePresenter presenter = HomePresenterFactory.create(homePresenterMembersInjector).get();
                        PresenterMembersInjector.injectView(presenter, fragmentHostProvider);
                        return presenter;
                    }
                };
                // The fragment's injector slot gets an empty injector, so no fragment type has a
                // factory there.
                this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(
                        DaggerAppComponent.<Fragment>emptyInjector(), homePresenterProvider);
            }

            @Override
            public void inject(HomeFragment arg0) {
                homeFragmentMembersInjector.injectMembers(arg0);
            }
        }
    }
}
