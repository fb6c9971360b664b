package br.com.caltavex.app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * RxJavaCallAdapterFactory whose observables fail with a RetrofitError: HttpException becomes an
 * HTTP error, IOException a network error and anything else an unexpected error. Only service
 * methods that return rx.Observable are supported.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

  private final RxJavaCallAdapterFactory original;

  private RxErrorHandlingCallAdapterFactory() {

    original = RxJavaCallAdapterFactory.create();
  }

  public static CallAdapter.Factory create() {

    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {

    CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
    // null lets Retrofit try the next factory, as RxJavaCallAdapterFactory does for non-Rx types.
    return wrapped == null ? null : new RxCallAdapterWrapper<>(wrapped);
  }

  private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Observable<?>> {

    private final CallAdapter<R, ?> wrapped;

    RxCallAdapterWrapper(CallAdapter<R, ?> wrapped) {

      this.wrapped = wrapped;
    }

    @Override
    public Type responseType() {

      return wrapped.responseType();
    }

    /**
     * The wrapped adapter emits the service method's own element type; the cast only lets the
     * error branch be attached.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Observable<?> adapt(Call<R> call) {

      Observable<Object> observable = (Observable<Object>) wrapped.adapt(call);
      return observable.onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
        @Override
        public Observable<Object> call(Throwable throwable) {

          return Observable.error(RetrofitError.asRetrofitException(throwable));
        }
      });
    }
  }

}
