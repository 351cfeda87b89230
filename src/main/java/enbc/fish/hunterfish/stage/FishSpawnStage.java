package enbc.fish.hunterfish.stage;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.ActorPool;
import enbc.fish.hunterfish.config.SpawnConfig;
import enbc.fish.hunterfish.motion.Motion;
import enbc.fish.hunterfish.stage.spawn.SpawnLane;
import enbc.fish.hunterfish.stage.spawn.SpawnPattern;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.DropList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The stage state runs 0 (waiting for mode 0), then 1 (lanes spawning), then 2 (no lanes left and
 * no creatures). State 2 is the end state reported by isDone.
 */
public final class FishSpawnStage extends Stage implements FishUpdater {
        private SpawnPattern pattern;

        /** Creates a new spawn stage.
         * engine - the engine that is executing this stage
         * textureGroup - the group of textures to use
         * entities - the actor pool to use
         */
        public FishSpawnStage(GameWorld engine, SpriteSheet textureGroup, ActorPool entities, Layer brain, SpawnPattern pattern) {
            super(engine, textureGroup, entities, brain);
            this.pattern = pattern;

            // The pattern is attached to the engine here and again after every scroll.
            this.pattern.attach(this.timer);

            //set default actor
            Actor actor = GameConfig.defaultActor;
            // The default actor from GameConfig is placed into the default list as soon as the
            // stage is built.
            ActorList entityList = GameConfig.defaultList;

            //spawn as usual
            this.spawnInto(actor, entityList);
        }
        
        private void spawnInto(Actor entity, ActorList entityList)
        {
            //2.5% chance to pick a random target
            if (MathUtil.chance(0.025f))
            {
                // This happens 2.5% of the time. Otherwise targetId keeps whatever value the actor
                // already had.
                entity.targetId = MathUtil.nextInt(3);
            }

            //attach the actor to this stage
            entity.beginState(this);
            // The state is set before motion stops, and both happen before the actor joins the
            // list.
            entity.setSteering(Motion.IDLE);

            //add the entity to the actor list
            entityList.add(entity);
        }
        
        @Override
        public final void onScroll(float dx, float dy) {
            super.onScroll(dx, dy);

            this.parentLayer.update(this.timer, dx);
            this.pattern.attach(this.timer);
        }
        
        @Override
        public final void onReset(HunterScene2 scene2) {
            // This does not call the Stage version, so resetFish is called here in place of
            // startFish.
            this.state = 0;
            this.parentLayer.reset();
            scene2.resetFish();
        }

        @Override
        public final void step(GameWorld engine, ActorPool entities, SpawnConfig sConfig, DropList context, ActorList creatures, ActorList otherEntities, int mode) {
            switch (state)
            {
                case 0:
                    // stage has not started yet, start spawning fish if ready
                    this.parentLayer.update(engine);

                    if (mode == 0)
                    {
                        state = 1;
                    }
                    break;
                case 1:
                    // normal stage run
                    this.parentLayer.update(engine);

                    // Lanes are only ever removed here, so once none remain the stage waits for
                    // every creature to clear before moving to state 2.
                    if (pattern.laneCount == 0)
                    {
                        if (creatures.size() == 0)
                        {
                            state = 2;
                        }
                        break;
                    }

                    // go through all lanes and spawn as necessary
                    float rightStep = pattern.rightSpeed * engine.getDelta();
                    // Each side has its own speed. The lane is advanced before the spawn loop, so
                    // fish that become due this frame spawn this frame.
                    float leftStep = pattern.leftSpeed * engine.getDelta();
                    for (int i = 0; i < pattern.laneCount; i++)
                    {
                        SpawnLane lane = pattern.lanes[i];
                        int next = lane.spawnedCount;
                        int total = lane.fishCount;
                        // Direction 0 spawns at minBound with heading 0 and flag 0. Any other
                        // direction spawns at maxBound with heading 180 and flag 2. updateFish
                        // treats any nonzero flag as leftward.
                        if (lane.direction == 0)
                        {
                            lane.advance(rightStep);
                            // Spawns every fish that is due this frame, starting from the lane's
                            // spawned count. The loop never goes past fishCount.
                            for (; next < total && lane.isDue(next); next++)
                            {
                                Actor actor = lane.spawn(entities, next, pattern.minBound, true);
                                actor.angle = 0.0f;
                                actor.setSpeedScale(pattern.rightSpeed);
                                actor.flag = 0;
                                this.spawnInto(actor, creatures);
                            }
                        }
                        else
                        {
                            lane.advance(leftStep);
                            for (; next < total && lane.isDue(next); next++)
                            {
                                Actor actor = lane.spawn(entities, next, pattern.maxBound, false);
                                actor.angle = 180.0f;
                                actor.setSpeedScale(pattern.leftSpeed);
                                actor.flag = 2;
                                this.spawnInto(actor, creatures);
                            }
                        }

                        // a lane that spawned all its fish moves to the end of the list
                        if (lane.spawnedCount == lane.fishCount)
                        {
                            // A finished lane is rotated to the end and the count shrinks, so
                            // lanes still spawning stay packed at the front. The i-- revisits the
                            // lane that was shifted into slot i.
                            if (pattern.laneCount - i - 1 > 0)
                            {
                                System.arraycopy(pattern.lanes, i + 1, pattern.lanes, i, pattern.laneCount - i - 1);
                                pattern.lanes[pattern.laneCount - 1] = lane;
                            }
                            pattern.laneCount--;
                            i--;
                        }
                    }
                    break;

                case 2:
                    // the fish have finished spawning
                    // wait for the fish to clear and trigger the match end
                    this.parentLayer.update(engine);
                    break;
            }
        }
        
        @Override
        public final boolean isDone() {
            return this.state == 2;
        }

        @Override
        public final void draw(GL10 gl)
        {
            this.parentLayer.draw(gl);
        }
        
        /**
         * Drift moves toward the side the fish travels to. When it crosses the opposite bound, the
         * direction swaps unless the fish is locked. For example, a leftward fish swaps once its
         * drift falls below minBound.
         */
        @Override
        public final void updateFish(Actor entity, GameWorld engine) {
        	// do the generic updates first
        	entity.updateMotion(engine);
            // get the direction for the actor
            SpawnPattern pattern = this.pattern;
            boolean swapDirection = false;
            float dt = engine.getDelta();

            // check if we should swap the direction of the fish
            if (entity.flag != 0)
            {
                entity.x -= (dt) * (pattern.leftSpeed);
                float dx = (entity.x - pattern.minBound);
                swapDirection = (dx < 0.0f && !entity.isSettled());
            }
            else
            {
                entity.x += (dt) * (pattern.rightSpeed);
                float dx = (entity.x - pattern.maxBound);
                swapDirection = (dx > 0.0f && !entity.isSettled());
            }

            // if the fish needs to swap, do it now
            if (swapDirection)
            {
                // The speed is doubled from the configured factor before resetAll runs.
                entity.setSpeedScale(entity.getConfig().speedScale * 2);
                entity.resetAll();
            }
        }
        
}
