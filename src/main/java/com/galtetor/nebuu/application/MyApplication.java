/*
 * Runs when the app process starts: it stores itself in a static field for getInstance, starts the
 * Facebook SDK with its activation logging, starts Crashlytics through Fabric, and then fills the
 * shared StaticDatas.allCards list with every card category. Other code reads the catalogue from
 * that static list and reaches this object through getInstance, which returns non-null only after
 * onCreate has run. Firebase Analytics is not created at startup. getFireBase builds it on first
 * request and then keeps returning the stored handle.
 */
package com.galtetor.nebuu.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtetor.nebuu.R;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.model.CardModel;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MyApplication extends Application {
    /**
     * Null until getFireBase or setFireBaseAnalytics first runs; getFireBase fills it only when it
     * is still empty.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in onCreate and never cleared, so it holds the process's Application object; it is null
     * for any caller that runs before onCreate.
     */
    private static MyApplication mApplication;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup so that code reached from the initializers below can
        // already use getInstance.
        mApplication = this;

        // The SDK is initialized first because activateApp, which logs the app activation event,
        // works on top of the initialized SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Crash reporting starts before the card catalogue is built, so an exception while
        // building the cards is still captured as a crash.
        Fabric.with(this, new Crashlytics());


        // Built synchronously during Application.onCreate, so the list exists before any activity
        // of the app is created.
        initializeAllCards();
    }

    /**
     * Rebuilds the catalogue from scratch. Each call replaces StaticDatas.allCards with a new
     * list, so a second call cannot duplicate entries, and the list's order is exactly the order
     * of the add calls below.
     */
    private void initializeAllCards() {
        StaticDatas.allCards = new ArrayList<>();
        // Each entry passes a title, a Turkish description, a third string argument, a lowercase
        // key and an R.drawable image. This first entry lands at index 0, so every card's index
        // equals its position in this sequence.
        StaticDatas.allCards.add(new CardModel("Yaz Mevsimi",
                "Deniz, kum, güneş, tatil… En sevilen mevsim yaz ve çağrıştırdığı her şey bu sette. Bu set Nebuu'nun hediyesi! Bedavaya indirebilirsiniz. İyi oyunlar!",
                "", "yaz_mevisimi", R.drawable.kat_yaz));
        // This entry and the others up to index 6 pass an empty third argument.
        StaticDatas.allCards.add(new CardModel("Müzisyenler",
                "Gruplar, şarıcılar, besteciler... Yerli ve yabancı müzik dünyas burada! Kısa bir süre boyunca yeni Tanerman & Emrah Karakuyu single'ını dinleyerek bu desteyi ücretsiz satın alabilirsin!",
                "", "muzisyenler", R.drawable.kat_muzisyenler));
        StaticDatas.allCards.add(new CardModel("Filmler",
                "En sevilen ve en ünlü filmler bu sette bulunuyor. Film ismini kısımlara ayırmadan ipuçlarıyla anlat!",
                "", "filmler", R.drawable.kat_filmler));
        // Keys use lowercase ASCII with underscores even where the title has Turkish letters or
        // spaces, as in this entry.
        StaticDatas.allCards.add(new CardModel("Kış Mevsimi",
                "Kestane, kar, yorgan ve salep… Kış mevsimi ve çağrıştırdığı her şey bu sette. Bu set Nebuu'nun hediyesi! Bedavaya indirebilirsiniz. İyi oyunlar!",
                "", "kis_mevsimi", R.drawable.kat_kismevisimi));
        StaticDatas.allCards.add(new CardModel("Tarih",
                "Tarihi olaylar, mekanlar, kavimler ve önemli kişiler... Nuh'tan günümüze kadar tarihe dair ne varsa bu sette! İyi eğlenceler!",
                "", "tarih", R.drawable.kat_tarih));
        // No entry is conditional: all of them are added unconditionally, so the list size never
        // depends on device state or settings.
        StaticDatas.allCards.add(new CardModel("Sy Academy Pop Culture",
                "Popüler kültürün en iyi örnekleriyle İngilizceni geliştirmeye ne dersin? İngilizcene katkı sağlamak için hazırlanan popüler kültür destesi seni bekliyor! NOT: Sadece İngilizce konuşarak anlatmaya ne dersin? Sy Academy'nin katkılarıyla...",
                "", "pop_culture", R.drawable.kat_popculture));
        StaticDatas.allCards.add(new CardModel("Sy Academy Idioms & Slang",
                "İngilizce konuşmana katkıda bulunacak tüm deyimler ve söz öbekleri burada! Unutma grammar bilmek biraz ingilizce bilmektir ama kelime bilmemek hiç İngilizce bilmemektir. Sy Academy'nin katkılarıyla.",
                "", "idioms", R.drawable.kat_idioms));
        // Index 7 is the first entry whose third argument is non-empty; every later entry also
        // passes a value that begins with "nebuu.".
        StaticDatas.allCards.add(new CardModel("Game of Thrones",
                "Game of Thrones hayranları için torpilli kategori. Yalnızca gerçek bir hayran tüm soruları cevaplayabilir. İpuçlarını ver ve arkadaşın hepsini bir bir tahmin etsin.",
                "nebuu.got", "got", R.drawable.kat_got));
        StaticDatas.allCards.add(new CardModel("2017 Türkçe Pop",
                "Türkçe popun nabzını tutanlardansan yaşadın. Bakalım müzik hafızan ne kadar iyi!",
                "nebuu.2017turkcepop", "ikibinonyediturkcepop", R.drawable.kat_2017_turk_pop));
        // Java joins the two literals into one string, so the description contains an embedded
        // newline between its two sentences.
        StaticDatas.allCards.add(new CardModel("Futbol Takımları",
                "Süper Lig, Premier Lig, La Liga, Bundesliga... Avrupadan ve dünyadan önemli futbol takımları bu sette.\n" +
                        "İster o takımda oynayan oyuncularla, ister ülkelerden yola çıkarak takımı anlat.",
                "nebuu.futbol", "futbol", R.drawable.kat_futbol));
        StaticDatas.allCards.add(new CardModel("Yeşilçam",
                "Türk sinemasının efsane isimleri, filmleri, karakterleri bu destede seninle. Nostaljik bir Nebuu tecrübesi Yeşilçam'la telefonunda.",
                "nebuu.yesilcam", "yesilcam", R.drawable.kat_yesilcam));
        StaticDatas.allCards.add(new CardModel("Emojiler",
                "Bu kart destesinde kelime yok! İyi bir Nebuucu kelimeler olmadan emojilerle de anlatabilir. Yemeklerden duygulara tüm emojiler bu destede. NOT: Eğlenceyi arttırmak için emojileri sadece vücut hareketlerinle anlat.",
                "nebuu.emojiler", "emojiler", R.drawable.kat_emojiler));
        StaticDatas.allCards.add(new CardModel("Gol!",
                "Futbolun tüm kuralları, ünlü isimleri ve Türk takımları bu kategoride. Sağlam bir futbol takipçisiysen hemen bu desteyi oyna!",
                "nebuu.gol", "gol", R.drawable.kat_gol));
        StaticDatas.allCards.add(new CardModel("Türk Dizileri",
                "Avrupa Yakası'ndan Aşk-ı Memnu'ya, Yılan Hikayesi'nden İçerde'ye kadar son yılların en popüler dizileri ve oyuncuları bu destede. Şimdi televizyon kumandasını yavaşça yere bırak ve Türk Dizileri destesinin tadını çıkar.",
                "nebuu.turkdizileri", "turk_dizileri", R.drawable.kat_turk_dizileri));
        StaticDatas.allCards.add(new CardModel("Evlilik",
                "Haydi halaya! Eller havaya! Kız isteme, kına, düğün ve bunun gibi 'zorlu süreçlerle' başlayan evlilikle ilgili her şey Nebuu'da çok eğlenceli!",
                "nebuu.evlilik", "evlilik", R.drawable.kat_evlilik));
        StaticDatas.allCards.add(new CardModel("Para",
                "Paranın alabileceği her şey bu destede. Bakalım zenginin malı züğürdün çenesini yoruyor mu?",
                "nebuu.para", "para", R.drawable.kat_para));
        StaticDatas.allCards.add(new CardModel("Kültür & Sanat",
                "Kendinizi ne kadar sanat sever görüyorsun? Tüm sanat dallarından terimleri ve önemli isimleri bu destede bulabilirsin.",
                "nebuu.kulturvesanat", "kultur_sanat", R.drawable.kat_kultur_sanat));
        StaticDatas.allCards.add(new CardModel("Sesini Çıkar",
                "Bu destede konuşmak yasak! Sana verilen kelimeleri sadece seslerini çıkartarak anlatmaya çalış.",
                "nebuu.sesinicikar", "sesini_cikar", R.drawable.kat_sesini_cikar));
        StaticDatas.allCards.add(new CardModel("Ayrılmaz İkililer",
                "Zeki olmadan Metin, Edi olmadan Büdü olmaz. Ayrılmaz ikilileri bilenler buraya! NOT: Eğlenceyi arttırmak için bir kelimeyi  sen diğer kelimeyi karşındaki söylesin.",
                "nebuu.ikililer", "ikililer", R.drawable.kat_ikililer));
        StaticDatas.allCards.add(new CardModel("Okul",
                "Hoca camide! Birinci sınıftan liseye, oradan üniversite yıllarına kadar uzanan eğlenceli, hüzünlü, zorlu eğitim hayatınızla ilgili her şey burada.",
                "nebuu.okul", "okul", R.drawable.kat_okul));
        StaticDatas.allCards.add(new CardModel("Taklit",
                "Taklit yeteneklerini gösterme zamanı! Çıkan kelime bir ünlü, bir hayvan veya bir meslek olabilir. Sadece taklit ederek anlatmalısın. Özel not: Ekstra eğlenceye hazır ol!",
                "nebuu.taklit", "taklit", R.drawable.kat_taklit));
        StaticDatas.allCards.add(new CardModel("Osmanlı",
                "Padişahlar, saraylar, yeniçeriler ve daha fazlası... Osmanlı'nın haşmetli geçmişini bu destede bulabilirsin.",
                "nebuu.osmanli", "osmanli", R.drawable.kat_osmanli));
        // Three literals form a three-line description, and the space before the first newline
        // stays part of the text.
        StaticDatas.allCards.add(new CardModel("Markalar",
                "Hayatımızda büyük yer edinen Zara'dan Apple'a, \n" +
                        "Erikli'den Boyner'e en büyük markalar bu sette. Arkadaşına gerekli ipuçlarını ver, tahmin etsin!\n" +
                        "Ekstra eğlence için: Çıkan markanın sadece sloganını söyle!",
                "nebuu.markalar", "markalar", R.drawable.kat_markalar));
        StaticDatas.allCards.add(new CardModel("Parti",
                "Bu destede ayıp yok! Karşına çıkacak kelimeleri gördüğünde sakın utanma. Ev partilerinin vazgeçilmezi harika bir deste seni bekliyor.",
                "nebuu.parti", "parti", R.drawable.kat_parti));
        StaticDatas.allCards.add(new CardModel("Ne Yapıyorum",
                "Bu sette konuşmak yasak! Çıkan fiilleri el kol hareketleri, mimikler ve aklına gelen her yolu kullanarak anlatabilir misin?",
                "nebuu.neyapiyorum", "ne_yapiyorum", R.drawable.kat_neyapiyorum));
        StaticDatas.allCards.add(new CardModel("Ruh Hali",
                "Kafam mı karışık, yoksa çok mu mutluyum? Sence şu anda ne hissediyorum? NOT: Ekstra eğlence için bu desteyi konuşmadan anlat.",
                "nebuu.ruhhali", "ruh_hali", R.drawable.kat_ruh_hali));
        // A title that starts with digits sits mid-list: the order is neither alphabetical nor
        // numeric, only the insertion order used here.
        StaticDatas.allCards.add(new CardModel("2000ler",
                "Milenyum gençliği, bu kart sizin için. 2000'lere damgasını vuran tüm geyikler bu sette!",
                "nebuu.ikibinler", "ikibinler", R.drawable.kat_ikibinler));
        StaticDatas.allCards.add(new CardModel("Çizgi Film",
                "Pikachu, Örümcek Adam, 402 No'lu Sınıf ve daha fazlası! Çocukluğumuza damga vuran bütün çizgi film karakterleri bu set içinde.",
                "nebuu.cizgifilm", "cizgi_film", R.drawable.kat_cizgifilm));
        StaticDatas.allCards.add(new CardModel("Hayvanlar",
                "Taklitler serbest! Hangi hayvan olduğunu en iyi şekilde anlat, arkadaşın bilsin.",
                "nebuu.hayvanlar", "hayvanlar", R.drawable.kat_hayvanlar));
        StaticDatas.allCards.add(new CardModel("90lar",
                "90'ların gençliği, bu set sizler için! 90'lara dair her şey burada: Ünlüler, oyunlar, televizyon programları ve daha fazlası!",
                "nebuu.doksanlar", "doksanlar", R.drawable.kat_doksanlar));
        StaticDatas.allCards.add(new CardModel("Şarkılar",
                "Duman'dan Barış Manço'ya, Murat Boz'dan Fettah Can'a kadar son yıllara damgasını vurmuş bir çok müzisyenin şarkıları burada!\n" +
                        "Şarkıyı söyle, arkadaşların bilsin.\n" +
                        "Ekstra eğlence için: Şarkının sözlerini söylemeden sadece mırıldan.",
                "nebuu.sarkilar", "sarkilar", R.drawable.kat_sarkilar));
        StaticDatas.allCards.add(new CardModel("Popüler Kültür",
                "Televizyon, sinema, müzik, internet… Hepsinin en büyük starları burada! Çıkan ünlüyü arkadaşına anlat..",
                "nebuu.muzisyenler", "populer", R.drawable.kat_populerkultur));
        StaticDatas.allCards.add(new CardModel("Meslekler",
                "Doktor, mühendis, bakkal tüm meslekler bu sette! Bakalım hangi meslek olduğunu arkadaşlarına anlatabilecek misin? NOT: Eğlenceyi arttırmak için konuşmadan anlatmayı deneyebilirsin.",
                "nebuu.meslekler", "meslekler", R.drawable.kat_meslekler));
        // Another multi-line description built from three concatenated literals. Each "\n" stays
        // in the string as a line break.
        StaticDatas.allCards.add(new CardModel("2013 Geyikleri",
                "2013 yılında neler oldu? Türkiye'nin, dünyanın gündemi ve daha fazlası.\n" +
                        "2013 e dair bütün önemli olaylar, kişiler, konular bu setin içinde.\n" +
                        "Not: Kesinlikle en eğlenceli setlerden biri!",
                "nebuu.geyikler", "geyikler", R.drawable.kat_geyikler));
        StaticDatas.allCards.add(new CardModel("Süper Kahramanlar",
                "En sevdiğiniz süper kahramanlar burada! Hangi kahraman olduğunu ipuçlarıyla anlat.",
                "nebuu.kahramanlar", "kahramanlar", R.drawable.kat_kahramanlar));
        // Inserting a new entry anywhere but the end shifts the index of every entry after it,
        // which affects any code that looks cards up by position in allCards.
        StaticDatas.allCards.add(new CardModel("Diziler",
                "Eskiden yeniye en sevilen yerli & yabancı TV dizileri burada! İpuçlarını ver ve arkadaşın hepsini bir bir tahmin etsin.",
                "nebuu.diziler", "diziler", R.drawable.kat_diziler));
        StaticDatas.allCards.add(new CardModel("Ankara",
                "Ankara'yı ne kadar iyi biliyorsunuz? Semtleri, mekanları, ünlüleri ve bir çok klişesi ile 'Angara' sevdalıları için bu set. ",
                "nebuu.ankara", "ankara", R.drawable.kat_ankara));
        // Each image is a compile-time R.drawable constant, so a missing image resource fails the
        // build instead of failing at runtime.
        StaticDatas.allCards.add(new CardModel("Vücudumuzu Tanıyalım",
                "Gözler bağlansın! Bu sette tahmin edecek kişi kimseyi görmemeli. Vücudun parçalarını göstermeden anlatabilir misin? Bu set bizim favorilerimizden.",
                "nebuu.vucudumuz", "vucudumuzu_taniyalim", R.drawable.kat_vucudumuzu_taniyalim));
        StaticDatas.allCards.add(new CardModel("Yer Mekan",
                "Dünyanın ve Türkiye'nin en ünlü yer ve mekanları bu sette.\n" +
                        "Gezgin ruhuyla çıkan yerleri arkadaşına anlat, birlikte gitmiş kadar olacaksınız!",
                "nebuu.mekanlar", "mekanlar", R.drawable.kat_mekan));
        StaticDatas.allCards.add(new CardModel("Mutfak",
                "Yemekler, içecekler… Dünya mutfağı ve daha fazlası, tarifleriyle anlat yemeği tahmin edecekler!",
                "nebuu.mutfak", "mutfak", R.drawable.kat_mutfak));
        StaticDatas.allCards.add(new CardModel("İstanbul",
                "İstanbul'daki semtlerden mekanlara, tarihten ikon insanlara İstanbul ile alakalı her şey burada!\n" +
                        "İstanbul'u ne kadar biliyorsun? Hemen indirip oynamaya başla.",
                "nebuu.istanbul", "istanbul", R.drawable.kat_istanbul));
        StaticDatas.allCards.add(new CardModel("Şehirler",
                "Türkiye, Amerika, Avrupa, Asya kısaca dünyanın \n" +
                        "en önemli şehirleri bu sette! Şehri anımsatacak ipuçlarını arkadaşına anlat, tahmin etmesi zor olmayacaktır!",
                "nebuu.sehirler", "sehirler", R.drawable.kat_sehirler));
        StaticDatas.allCards.add(new CardModel("Spor Dünyası",
                "Bu sette spor dünyasının en önemli isimleri var!\n" +
                        "Oyuncular, teknik direktörler, yorumcular ve daha fazlası...Bakalım arkadaşın bu konuda iyi mi?",
                "nebuu.spor", "spor", R.drawable.kat_spor));
        StaticDatas.allCards.add(new CardModel("Oyunlar",
                "Bilgisayar oyunları, kağıt oyunları, telefon oyunları! Hayatımızdan gelip geçmiş bütün oyunlar burada!",
                "nebuu.oyunlar", "oyunlar", R.drawable.kat_oyunlar));
        StaticDatas.allCards.add(new CardModel("Bayram",
                "Ramazan, Kurban ve bayram deyince akla gelen her şey bu sette. İpuçlarını arkadaşlarına anlat ve eğlencenin tadını çıkar! ",
                "nebuu.bayram", "bayram", R.drawable.kat_bayram));
        // Last entry, at index 45: when this method returns, the list holds 46 cards.
        StaticDatas.allCards.add(new CardModel("Bilgisayar Teknoloji",
                "Hayatımızın her alanına girmiş olan teknoloji ve bilgisayar ürünleri bu sette! iPhone, Twitter, Siemens, Photoshop ve daha fazlası.\n" +
                        "Modern yaşamı anlat, arkadaşların bilsin!",
                "nebuu.bilgisayar", "bilgisayar", R.drawable.kat_bilgisayar));
    }

    /**
     * Not synchronized, and it reassigns the field on every call; getFireBase calls it only while
     * the field is still null.
     */
    public void setFireBaseAnalytics(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Synchronized on this application object, so concurrent first callers create the handle once;
     * later calls return the stored value without creating another.
     */
    public synchronized FirebaseAnalytics getFireBase(){
        if (mFirebaseAnalytics == null){
            setFireBaseAnalytics();
        }

        return mFirebaseAnalytics;
    }

    /**
     * Being synchronized does not make it wait for onCreate, so a caller that arrives before that
     * point gets null.
     */
    public static synchronized MyApplication getInstance() {
        return mApplication;
    }
}
