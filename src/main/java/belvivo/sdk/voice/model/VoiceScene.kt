/*
 * Pairs a search scene with a search type; the Builder uses the same defaults as the constructor,
 * so an untouched builder and a no-argument constructor give equal objects.
 */
package belvivo.sdk.voice.model

data class VoiceScene(
    var scene: SearchScene = SearchScene.SCENE_HOME,
    var type: SearchType = SearchType.TYPE_SEARCH_END
) {
   class Builder{
       private var scene: SearchScene = SearchScene.SCENE_HOME
       private var type: SearchType = SearchType.TYPE_SEARCH_END

       fun setScene(scene: SearchScene):Builder{
           this.scene=scene
           return this
       }
       fun setType(type: SearchType):Builder{
           this.type=type
           return this
       }

       fun build():VoiceScene{
           return VoiceScene(scene,type)
       }
   }
}
